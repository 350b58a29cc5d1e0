/*
 * Connects a richer live-session screen to its activity: the constructor finds each required view
 * by resource id, copies it into an activity field, and gives 19 views a click listener. Every
 * listener forwards to the activity's one `onViewClicked(View)` method, so that method must tell
 * the controls apart from the `View` it receives: drawing tools, the video and scale areas, close
 * buttons, skin-care buttons and back. The binding keeps each clickable view in a field of its
 * own. `unbind()` uses those fields to strip the listeners after clearing the activity's fields.
 * That call is allowed only once per instance.
 */
package com.belsalin.educition.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.educition.R;
import com.belsalin.educition.views.DragView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Ties one activity instance to its views; any lookup that fails in the constructor throws, so a
 * constructed binding always has every view present.
 */
public class LiveNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind()`, which treats null as already released.
   */
  private LiveNewActivity target;

  /**
   * The 19 `View` fields here each keep one view that received a listener, which `unbind()` needs
   * after the activity fields are nulled.
   */
  private View view7f080036;

  private View view7f080049;

  private View view7f08004b;

  private View view7f08004c;

  private View view7f08005f;

  private View view7f08004d;

  private View view7f080061;

  private View view7f080035;

  private View view7f08004e;

  private View view7f080034;

  private View view7f080063;

  private View view7f08003a;

  private View view7f08003c;

  private View view7f08003e;

  private View view7f080040;

  private View view7f080042;

  private View view7f080050;

  private View view7f080057;

  private View view7f08005a;

  /**
   * Searches from the window's decor view, which only works once the activity's content view has
   * been set.
   */
  public LiveNewActivity_ViewBinding(LiveNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views that both fill a field and take clicks are looked up once, then cast, then stored and
   * given a listener, all from one `view` local.
   */
  public LiveNewActivity_ViewBinding(final LiveNewActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws `IllegalStateException` when the id is missing; the quoted text
    // only labels the failure message.
    view = Utils.findRequiredView(source, R.id.act_live_n_handup, "field 'ivHandup' and method 'onViewClicked'");
    // `castView` fails with an exception if the found view is not an `ImageView`, rather than
    // leaving a wrong type in the field.
    target.ivHandup = Utils.castView(view, R.id.act_live_n_handup, "field 'ivHandup'", ImageView.class);
    view7f080036 = view;
    // The debouncing listener ignores a click that comes before its posted reset runs, so a double
    // tap on any bound control fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The drawing-tool buttons that follow (pan, rectangle, round, text, rubber, undo, choose)
    // repeat the hand-up pattern, each with its own stored view and listener.
    view = Utils.findRequiredView(source, R.id.act_live_n_pan, "field 'ivPan' and method 'onViewClicked'");
    target.ivPan = Utils.castView(view, R.id.act_live_n_pan, "field 'ivPan'", ImageView.class);
    view7f080049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_live_n_rectangular, "field 'ivRectangular' and method 'onViewClicked'");
    target.ivRectangular = Utils.castView(view, R.id.act_live_n_rectangular, "field 'ivRectangular'", ImageView.class);
    view7f08004b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_live_n_round, "field 'ivRound' and method 'onViewClicked'");
    target.ivRound = Utils.castView(view, R.id.act_live_n_round, "field 'ivRound'", ImageView.class);
    view7f08004c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_live_n_text, "field 'ivText' and method 'onViewClicked'");
    target.ivText = Utils.castView(view, R.id.act_live_n_text, "field 'ivText'", ImageView.class);
    view7f08005f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_live_n_rubber, "field 'ivRubber' and method 'onViewClicked'");
    target.ivRubber = Utils.castView(view, R.id.act_live_n_rubber, "field 'ivRubber'", ImageView.class);
    view7f08004d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_live_n_undo, "field 'ivUndo' and method 'onViewClicked'");
    target.ivUndo = Utils.castView(view, R.id.act_live_n_undo, "field 'ivUndo'", ImageView.class);
    view7f080061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_live_n_choose, "field 'ivChoose' and method 'onViewClicked'");
    target.ivChoose = Utils.castView(view, R.id.act_live_n_choose, "field 'ivChoose'", ImageView.class);
    view7f080035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These lookups only fill fields and add no listener, so no binding field keeps them.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.act_live_n_time, "field 'tvTime'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.act_live_n_ratingbar, "field 'ratingbar'", RatingBar.class);
    target.layoutMaxVideo = Utils.findRequiredViewAsType(source, R.id.act_live_n_maxVideo, "field 'layoutMaxVideo'", CardView.class);
    // The scale control is a `RelativeLayout` container, not an image, yet it is clickable and
    // gets the same forwarding listener.
    view = Utils.findRequiredView(source, R.id.act_live_n_scale, "field 'layoutScale' and method 'onViewClicked'");
    target.layoutScale = Utils.castView(view, R.id.act_live_n_scale, "field 'layoutScale'", RelativeLayout.class);
    view7f08004e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutMinVideo = Utils.findRequiredViewAsType(source, R.id.act_live_n_minVideo, "field 'layoutMinVideo'", FrameLayout.class);
    // `DragView` is a project view type; the lookup only checks that the found view is an instance
    // of it.
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.act_live_n_videoLayout, "field 'videoLayout'", DragView.class);
    // The top video frame is clickable as a whole and also stays reachable as `layoutVideoTop`.
    view = Utils.findRequiredView(source, R.id.act_live_n_videoTop, "field 'layoutVideoTop' and method 'onViewClicked'");
    target.layoutVideoTop = Utils.castView(view, R.id.act_live_n_videoTop, "field 'layoutVideoTop'", FrameLayout.class);
    view7f080063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSpeak = Utils.findRequiredViewAsType(source, R.id.act_live_n_speak, "field 'ivSpeak'", ImageView.class);
    // The avatar must be a `RoundedImageView` from the rounded-image library; a plain `ImageView`
    // at this id would fail the cast.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.act_live_n_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.ivSignal = Utils.findRequiredViewAsType(source, R.id.act_live_n_signal, "field 'ivSignal'", ImageView.class);
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.act_live_n_svgaImage, "field 'svgaImageView'", SVGAImageView.class);
    // Seven panels are bound, but only the first five get a close button bound below; `layout6`
    // and `layout7` have none here.
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.act_live_n_layout1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.act_live_n_layout2, "field 'layout2'", LinearLayout.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.act_live_n_layout3, "field 'layout3'", LinearLayout.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.act_live_n_layout4, "field 'layout4'", LinearLayout.class);
    target.layout5 = Utils.findRequiredViewAsType(source, R.id.act_live_n_layout5, "field 'layout5'", LinearLayout.class);
    target.layout6 = Utils.findRequiredViewAsType(source, R.id.act_live_n_layout6, "field 'layout6'", LinearLayout.class);
    target.layout7 = Utils.findRequiredViewAsType(source, R.id.act_live_n_layout7, "field 'layout7'", LinearLayout.class);
    // The two message fields map to the first and sixth message ids; message ids between them are
    // not bound.
    target.messageVideo = Utils.findRequiredViewAsType(source, R.id.act_live_n_message1, "field 'messageVideo'", TextView.class);
    target.messageRTM = Utils.findRequiredViewAsType(source, R.id.act_live_n_message6, "field 'messageRTM'", TextView.class);
    target.tvHandUp = Utils.findRequiredViewAsType(source, R.id.act_live_n_handupText, "field 'tvHandUp'", TextView.class);
    target.layoutSkin = Utils.findRequiredViewAsType(source, R.id.act_live_n_skin_layout, "field 'layoutSkin'", FrameLayout.class);
    // The four seek bars get no listener here, so any change handling has to be attached by the
    // activity itself.
    target.seekBarContrast = Utils.findRequiredViewAsType(source, R.id.act_live_n_skin_contrast, "field 'seekBarContrast'", SeekBar.class);
    target.seekBarBrightness = Utils.findRequiredViewAsType(source, R.id.act_live_n_skin_brightness, "field 'seekBarBrightness'", SeekBar.class);
    target.seekBarWhitening = Utils.findRequiredViewAsType(source, R.id.act_live_n_skin_whitening, "field 'seekBarWhitening'", SeekBar.class);
    target.seekBarSaturation = Utils.findRequiredViewAsType(source, R.id.act_live_n_skin_saturation, "field 'seekBarSaturation'", SeekBar.class);
    target.tvContrast = Utils.findRequiredViewAsType(source, R.id.act_live_n_skin_contrastText, "field 'tvContrast'", TextView.class);
    target.tvBrightness = Utils.findRequiredViewAsType(source, R.id.act_live_n_skin_brightnessText, "field 'tvBrightness'", TextView.class);
    target.tvWhitening = Utils.findRequiredViewAsType(source, R.id.act_live_n_skin_whiteningText, "field 'tvWhitening'", TextView.class);
    target.tvSaturation = Utils.findRequiredViewAsType(source, R.id.act_live_n_skin_saturationText, "field 'tvSaturation'", TextView.class);
    target.skin = Utils.findRequiredViewAsType(source, R.id.act_live_n_skinRelativeLayout, "field 'skin'", RelativeLayout.class);
    // This and the later listener-only views have no field on the activity, so the binding holds
    // the only stored reference to each.
    view = Utils.findRequiredView(source, R.id.act_live_n_back, "method 'onViewClicked'");
    view7f080034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each close button forwards to the same `onViewClicked`, so closing a panel depends on the
    // activity checking which button's id it got.
    view = Utils.findRequiredView(source, R.id.act_live_n_layout1_close, "method 'onViewClicked'");
    view7f08003a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_live_n_layout2_close, "method 'onViewClicked'");
    view7f08003c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_live_n_layout3_close, "method 'onViewClicked'");
    view7f08003e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_live_n_layout4_close, "method 'onViewClicked'");
    view7f080040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_live_n_layout5_close, "method 'onViewClicked'");
    view7f080042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The skin-care entry, reset and save controls also go through `onViewClicked` rather than the
    // seek bars' own callbacks.
    view = Utils.findRequiredView(source, R.id.act_live_n_skinCare, "method 'onViewClicked'");
    view7f080050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_live_n_skin_reset, "method 'onViewClicked'");
    view7f080057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_live_n_skin_save, "method 'onViewClicked'");
    view7f08005a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the views in two phases: first the activity's fields, then the listeners on the views
   * this binding stored.
   */
  @Override
  public void unbind() {
    // Reads the target into a local before nulling the field, so the activity fields can still be
    // cleared through it.
    LiveNewActivity target = this.target;
    // Calling `unbind()` twice throws here and does not fail later on already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the activity's view fields are null, so any later access to them must
    // expect null.
    target.ivHandup = null;
    target.ivPan = null;
    target.ivRectangular = null;
    target.ivRound = null;
    target.ivText = null;
    target.ivRubber = null;
    target.ivUndo = null;
    target.ivChoose = null;
    target.tvTime = null;
    target.ratingbar = null;
    target.layoutMaxVideo = null;
    target.layoutScale = null;
    target.layoutMinVideo = null;
    target.videoLayout = null;
    target.layoutVideoTop = null;
    target.ivSpeak = null;
    target.ivAvatar = null;
    target.ivSignal = null;
    target.svgaImageView = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.layout5 = null;
    target.layout6 = null;
    target.layout7 = null;
    target.messageVideo = null;
    target.messageRTM = null;
    target.tvHandUp = null;
    target.layoutSkin = null;
    target.seekBarContrast = null;
    target.seekBarBrightness = null;
    target.seekBarWhitening = null;
    target.seekBarSaturation = null;
    target.tvContrast = null;
    target.tvBrightness = null;
    target.tvWhitening = null;
    target.tvSaturation = null;
    target.skin = null;

    // Removing each listener drops the anonymous listener's capture of `target`, so a view that
    // outlives the screen no longer keeps the activity reachable; each field is then nulled.
    view7f080036.setOnClickListener(null);
    view7f080036 = null;
    view7f080049.setOnClickListener(null);
    view7f080049 = null;
    view7f08004b.setOnClickListener(null);
    view7f08004b = null;
    view7f08004c.setOnClickListener(null);
    view7f08004c = null;
    view7f08005f.setOnClickListener(null);
    view7f08005f = null;
    view7f08004d.setOnClickListener(null);
    view7f08004d = null;
    view7f080061.setOnClickListener(null);
    view7f080061 = null;
    view7f080035.setOnClickListener(null);
    view7f080035 = null;
    view7f08004e.setOnClickListener(null);
    view7f08004e = null;
    view7f080063.setOnClickListener(null);
    view7f080063 = null;
    view7f080034.setOnClickListener(null);
    view7f080034 = null;
    view7f08003a.setOnClickListener(null);
    view7f08003a = null;
    view7f08003c.setOnClickListener(null);
    view7f08003c = null;
    view7f08003e.setOnClickListener(null);
    view7f08003e = null;
    view7f080040.setOnClickListener(null);
    view7f080040 = null;
    view7f080042.setOnClickListener(null);
    view7f080042 = null;
    view7f080050.setOnClickListener(null);
    view7f080050 = null;
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
    view7f08005a.setOnClickListener(null);
    view7f08005a = null;
  }
}
