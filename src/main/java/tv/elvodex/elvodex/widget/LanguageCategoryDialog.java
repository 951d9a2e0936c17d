/*
 * A bottom-sheet dialog in which the user toggles any number of languages in a horizontal list and
 * picks one style in a vertical list. Confirm joins the tapped languages into dash-ended id and
 * name strings and sends analytics events. It then passes those strings and the style to the
 * SelectionListener, but only if a style is chosen; otherwise it shows a toast and stays open. The
 * lists may come with the constructor or later through setData. Both inner adapters read and write
 * the outer genreId, genreName and selectedLanguages fields.
 */
package tv.elvodex.elvodex.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.Event;
import tv.elvodex.elvodex.app.AppConstant;
import tv.elvodex.elvodex.bean.LanguageAndStyleBean;

public class LanguageCategoryDialog implements View.OnClickListener, View.OnTouchListener {

    /**
     * These are empty until data supplies lists. After that they are the bean's own lists, so
     * selection flags are written onto the bean objects.
     */
    List<LanguageAndStyleBean.DataBean.CategoriesBean> categories = new ArrayList<>();
    List<LanguageAndStyleBean.DataBean.Language> languages = new ArrayList<>();

    RecyclerView languageList;
    RecyclerView styleList;

    TextView confirmView;
    TextView cancelView;

    private Dialog dialog;

    private SelectionListener listener;
    private Context context;

    /**
     * An empty string means no style is chosen, and confirm will not proceed while genreId or
     * genreName is empty. genreName is set by tapping a style row or by setGenreId.
     */
    private String genreId = "";
    private String genreName = "";

    /**
     * Only taps on language rows fill this list, in tap order, and confirm's strings follow that
     * order. Languages marked by selectLanguages show as selected but are not added here.
     */
    List<LanguageAndStyleBean.DataBean.Language> selectedLanguages = new ArrayList<>();

    LanguageAdapter languageAdapter;
    CategoryAdapter categoryAdapter;

    LanguageAndStyleBean data;

    public LanguageCategoryDialog(Context context, LanguageAndStyleBean data,String orientation) {
        this.context = context;
        this.data = data;
        dialog=new Dialog(context, R.style.BottomDialogStyle);
        View v;
        if ("vertical".equals(orientation)) {
            v = LayoutInflater.from(context).inflate(R.layout.layout_categories_vertical, null);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.layout_categories_vertical, null);
        }
        dialog.setContentView(v);
        cancelView = v.findViewById(R.id.cancel);
        confirmView = v.findViewById(R.id.confirm);
        languageList = v.findViewById(R.id.lan);
        styleList = v.findViewById(R.id.sty);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        // If data or its getData() is null, both lists stay empty, so both adapters show no rows.
        if (data != null && data.getData() != null) {

            languages = data.getData().getLanguage();
            categories = data.getData().getStyle();
        }

        // true turns on select mode, which draws each row as selected or unselected instead of
        // cycling label colors.
        languageAdapter = new LanguageAdapter(context, languages, true);
        categoryAdapter = new CategoryAdapter(context, categories);

        LinearLayoutManager lineM = new LinearLayoutManager(context);
        lineM.setOrientation(LinearLayoutManager.HORIZONTAL);
        languageList.setLayoutManager(lineM);
        languageList.setAdapter(languageAdapter);

        styleList.setLayoutManager(new LinearLayoutManager(context));
        styleList.setAdapter(categoryAdapter);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

    }

    public void setListener(SelectionListener l) {
        this.listener = l;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Matching is by substring against the whole argument. With "English-Hindi", a language whose
     * ename is "English" or "Hindi" is marked, and so is any ename that appears anywhere inside
     * the argument. This only sets flags to true and never clears them.
     */
    public void selectLanguages(String selectedLanguages) {
        if (languages != null) {
            for (int i = 0; i < languages.size(); i++) {
                if (selectedLanguages.indexOf(languages.get(i).getEname())>=0) {
                    languages.get(i).setSelect(true);
                }
            }
            if (languageAdapter!=null) {
                languageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A null id is ignored and the previous id stays. Otherwise genreName is cleared and looked up
     * by gid. If no category matches, for example before the lists arrive, the name stays empty
     * and confirm refuses to proceed.
     */
    public void setGenreId(String genreId) {
        if (genreId!=null) {
            this.genreId = genreId;
            this.genreName = "";
            if (categories != null) {
                for (LanguageAndStyleBean.DataBean.CategoriesBean cate : categories) {
                    if (cate != null && genreId.equals(cate.getGid())) {
                        this.genreName = cate.getEname();
                        break;
                    }
                }
            }
            if (categoryAdapter!=null) {
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<LanguageAndStyleBean.DataBean.CategoriesBean> categories;

        private Context context;

        public CategoryAdapter(Context context, List<LanguageAndStyleBean.DataBean.CategoriesBean> categories) {
            this.context = context;
            this.categories = categories;
        }

        public void setCategories(List<LanguageAndStyleBean.DataBean.CategoriesBean> categories) {
            this.categories = categories;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View root = LayoutInflater.from(context).inflate(R.layout.country_item, viewGroup, false);
            CategoryViewHolder h = new CategoryViewHolder(root);
            return h;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder o, int i) {
            CategoryViewHolder holder = (CategoryViewHolder) o;
            LanguageAndStyleBean.DataBean.CategoriesBean cate = categories.get(i);
            holder.nameText.setText(cate.getEname());

            // Only the row whose gid equals genreId shows the check. INVISIBLE keeps the icon's
            // space, so row text does not shift between states.
            if (genreId.equals(cate.getGid())) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }
            // The bound bean is stored as the tag so the click reads this row's data rather than a
            // position that may have changed.
            holder.itemView.setTag(cate);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof LanguageAndStyleBean.DataBean.CategoriesBean) {
                        // Selection is single. Setting both fields and redrawing every row moves
                        // the check to the tapped row.
                        genreId = ((LanguageAndStyleBean.DataBean.CategoriesBean) v.getTag()).getGid();
                        genreName = ((LanguageAndStyleBean.DataBean.CategoriesBean) v.getTag()).getEname();
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {

            private TextView nameText;

            private ImageView checkIcon;

            public CategoryViewHolder(View v) {
                super(v);

                checkIcon = v.findViewById(R.id.country_choose_iv);
                nameText = v.findViewById(R.id.country_tv);
            }
        }
    }

    class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<LanguageAndStyleBean.DataBean.Language> languages;

        private Context context;
        private boolean selectMode = false;

        public LanguageAdapter(Context context, List<LanguageAndStyleBean.DataBean.Language> languages) {
            this.context = context;
            this.languages = languages;
        }

        public LanguageAdapter(Context context, List<LanguageAndStyleBean.DataBean.Language> languages, boolean selectMode) {
            this.selectMode = selectMode;
            this.context = context;
            this.languages = languages;
        }

        public void setLanguages(List<LanguageAndStyleBean.DataBean.Language> languages) {
            this.languages = languages;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View root = LayoutInflater.from(context).inflate(R.layout.language_item, viewGroup, false);
            LanguageViewHolder h = new LanguageViewHolder(root);
            return h;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder o, int i) {
            LanguageViewHolder holder = (LanguageViewHolder) o;
            LanguageAndStyleBean.DataBean.Language language = languages.get(i);
            holder.nameText.setText(language.getEname());
            if (selectMode) {
                if (language.isSelect()) {
                    holder.nameText.setBackgroundResource(R.drawable.main_bule_square);
                    holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.nameText.setBackgroundResource(R.drawable.main_bule_shape_corners);
                    holder.nameText.setTextColor(context.getResources().getColor(R.color.text_black));
                }
            } else {
                // Positions cycle through six label colors; for example, position 7 gives 7 % 6 =
                // 1 and so label_color_2. This branch runs only when select mode is off, and this
                // dialog always turns it on.
                switch (i % 6) {
                    case 0: {
                        holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.label_color_1));
                        break;
                    }
                    case 1: {
                        holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.label_color_2));
                        break;
                    }
                    case 2: {
                        holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.label_color_3));
                        break;
                    }
                    case 3: {
                        holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.label_color_4));
                        break;
                    }
                    case 4: {
                        holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.label_color_5));
                        break;
                    }
                    case 5: {
                        holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.label_color_6));
                        break;
                    }
                }
            }
            holder.itemView.setTag(language);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof LanguageAndStyleBean.DataBean.Language) {
                        LanguageAndStyleBean.DataBean.Language language = (LanguageAndStyleBean.DataBean.Language) v.getTag();

                        // The flag is read before it is flipped, to decide whether to add or
                        // remove. The list and the bean flag are changed together.
                        if (language.isSelect()) {
                            selectedLanguages.remove(language);
                        } else {
                            selectedLanguages.add(language);
                        }
                        language.setSelect(!language.isSelect());
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }

        class LanguageViewHolder extends RecyclerView.ViewHolder {

            private TextView nameText;

            public LanguageViewHolder(View v) {
                super(v);
                nameText = v.findViewById(R.id.language_tv);
            }
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        // Only the confirm view goes through checks. Any other clicked view, such as cancel, just
        // closes the dialog. Confirm with no listener does nothing and leaves the dialog open.
        if (v.getId() == R.id.confirm) {
            if (listener != null) {
                StringBuffer idBuffer = new StringBuffer();
                StringBuffer nameBuffer = new StringBuffer();
                // Example: tapping gids 3 then 7, with enames A and B, gives "3-7-" and "A-B-",
                // with the trailing dash kept. With no languages, both strings are empty and
                // confirm can still proceed. One "Selected Languages" event is sent per language,
                // even when a missing style then stops the confirm.
                if (selectedLanguages != null && selectedLanguages.size() > 0) {
                    for (int i = 0; i < selectedLanguages.size(); i++) {
                        if (selectedLanguages.get(i) != null) {
                            idBuffer.append(selectedLanguages.get(i).getGid() + "-");
                            nameBuffer.append(selectedLanguages.get(i).getEname() + "-");
                            Map<String,Object> m = new HashMap<>();
                            m.put("language", selectedLanguages.get(i).getEname());
                            m.put("uid", SpUtils.get(context, "uid"));
                            Analytics.getInstance().track(new Event.Builder()
                                    .setName("Selected Languages")
                                    .putProperties(m)
                                    .build(), AppConstant.PlatformIds.AF.name(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name());
                        }
                    }
                }
                // If either value is empty, a toast is shown for 1000 and the dialog stays open so
                // a style can still be picked.
                if ("".equals(genreId) || "".equals(genreName)) {
                    ToastUtils.show((CharSequence) "style is null", 1000);
                } else {
                    listener.onConfirm(idBuffer.toString(), nameBuffer.toString(), "" + genreId, genreName);
                    Map<String,Object> m = new HashMap<>();
                    m.put("genre", genreName);
                    m.put("uid", SpUtils.get(context, "uid"));
                    Analytics.getInstance().track(new Event.Builder()
                            .setName("Selected Categories")
                            .putProperties(m)
                            .build(), AppConstant.PlatformIds.AF.name(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.AF.name(), AppConstant.PlatformIds.GA.name());
                    dismiss();
                }
            }
        } else {
            dismiss();
        }
    }

    public void setData(LanguageAndStyleBean data) {
        this.data = data;
        // A picker opened before the lists arrived shows them now, and finds the given style's
        // name.
        if (data != null && data.getData() != null) {
            languages = data.getData().getLanguage();
            categories = data.getData().getStyle();
            languageAdapter.setLanguages(languages);
            categoryAdapter.setCategories(categories);
            setGenreId(genreId);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false consumes no touch, so any view this is attached to handles touches as
        // usual.
        return false;
    }

    /**
     * Languages arrive as dash-ended id and name strings, together with the single chosen style's
     * id and name.
     */
    public interface SelectionListener {
        void onConfirm(String languageIds,String languageName,String genreId,String genreName);
    }

}
