/*
 * Builds a table of name and value rows that can serve as the body of an AlertDialog. Rows are
 * inflated from one of three row layouts and appended to the table. Each row keeps its name and
 * value TextViews in a ViewHolder stored as the view's tag, so setRowValue can update a returned
 * row later without looking its views up again. The constructors either inflate a root layout and
 * find the table inside it, or use an existing TableLayout as both the root and the table.
 */
package tv.elvodex.elvodex.ui.player.video;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import tv.elvodex.elvodex.R;

public class TableLayoutBinder {
    private Context mContext;
    public ViewGroup mRootView;
    public TableLayout mTableLayout;

    public TableLayoutBinder(Context context) {
        this(context, R.layout.table_media_info);
    }

    /**
     * The layout must contain a TableLayout with the id table, because every addRow call adds to
     * mTableLayout.
     */
    public TableLayoutBinder(Context context, int rootLayoutId) {
        mContext = context;
        mRootView = (ViewGroup) LayoutInflater.from(mContext).inflate(rootLayoutId, null);
        mTableLayout = (TableLayout) mRootView.findViewById(R.id.table);
    }

    /**
     * The given table serves as both the root view and the row container.
     */
    public TableLayoutBinder(Context context, TableLayout tableLayout) {
        mContext = context;
        mRootView = tableLayout;
        mTableLayout = tableLayout;
    }

    public View addInfoRow(String name, String value) {
        return addRow(R.layout.table_media_info_row1, name, value);
    }

    public View addInfoRowById(int nameById, String value) {
        return addInfoRow(mContext.getString(nameById), value);
    }

    public View addSubRow(String name, String value) {
        return addRow(R.layout.table_media_info_row2, name, value);
    }

    public View addSubRowById(int nameById, String value) {
        return addSubRow(mContext.getString(nameById), value);
    }

    /**
     * Section rows pass a null value; if the section layout has no value view, setValue skips it.
     */
    public View addSectionRow(String name) {
        return addRow(R.layout.table_media_info_section, name, null);
    }

    public View addSectionRowById(int nameById) {
        return addSectionRow(mContext.getString(nameById));
    }

    public View addRow(int layoutId, String name, String value) {
        // Inflating against the table with attachToRoot false gives the row the table's layout
        // params; addView then appends it as the last row.
        ViewGroup rowView = (ViewGroup) LayoutInflater.from(mContext).inflate(layoutId, mTableLayout, false);
        bindRow(rowView, name, value);
        mTableLayout.addView(rowView);
        // Keep the returned row to change its value later through setRowValue.
        return rowView;
    }

    private static class ViewHolder {
        public TextView mNameTextView;
        public TextView mValueTextView;

        /**
         * The null checks let one holder serve row layouts that lack a name or a value view.
         */
        public void setName(String name) {
            if (mNameTextView != null)
                mNameTextView.setText(name);
        }

        public void setValue(String value) {
            if (mValueTextView != null)
                mValueTextView.setText(value);
        }
    }

    /**
     * The first call looks up both views and caches the holder in the row's tag, and later calls
     * reuse it. The tag is therefore reserved for this holder.
     */
    public ViewHolder getHolder(View rowView) {
        ViewHolder holder = (ViewHolder) rowView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.mNameTextView = (TextView) rowView.findViewById(R.id.name);
            holder.mValueTextView = (TextView) rowView.findViewById(R.id.value);
            rowView.setTag(holder);
        }
        return holder;
    }

    public void bindRow(View rowView, String name, String value) {
        ViewHolder holder = getHolder(rowView);
        holder.setName(name);
        holder.setValue(value);
    }

    public void setRowValue(View rowView, String value) {
        ViewHolder holder = getHolder(rowView);
        holder.setValue(value);
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    /**
     * A View can have only one parent, so the same root view cannot be shown in two dialogs at
     * once.
     */
    public AlertDialog.Builder createDialogBuilder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(getRootView());
        return builder;
    }
}
