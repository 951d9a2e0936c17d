/*
 * Connects a TopicHolder's logo, check overlay, check flag, name and root views to the matching
 * ids in its item view. The constructor stores the target first, then fills each field with the
 * view found under source, cast to the field's type. The quoted field name describes the field if
 * a lookup fails. unbind reverses this and can succeed only once.
 */
package tv.elvodex.elvodex.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class PreferTopicAdapter$TopicHolder_ViewBinding implements Unbinder {
  private PreferTopicAdapter.TopicHolder target;

  @UiThread
  public PreferTopicAdapter$TopicHolder_ViewBinding(PreferTopicAdapter.TopicHolder target,
      View source) {
    this.target = target;

    target.ivTopicLogo = Utils.findRequiredViewAsType(source, R.id.iv_topic_logo, "field 'ivTopicLogo'", ImageView.class);
    target.checkedView = Utils.findRequiredViewAsType(source, R.id.rl_checkedView, "field 'checkedView'", RelativeLayout.class);
    target.ivCheckFlag = Utils.findRequiredViewAsType(source, R.id.iv_check_flag, "field 'ivCheckFlag'", ImageView.class);
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferTopicAdapter.TopicHolder target = this.target;
    // Because target is cleared before the fields, only the first unbind succeeds and later calls
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopicLogo = null;
    target.checkedView = null;
    target.ivCheckFlag = null;
    target.tvTopicName = null;
    target.rlRoot = null;
  }
}
