/*
 * Test screen that lets a user pick an effect animation or a Lottie file from two spinners and
 * plays it. The first spinner lists the names of the EffectAnimation enum constants; choosing one
 * loads a same-named WebP from assets through ImageLoader into glideView. The second spinner lists
 * a placeholder followed by the string constants of LottieAnimations, read by reflection; choosing
 * a real entry loads it into lottieView. An animator listener on lottieView disables both spinners
 * while it runs, then hides the view and resets the Lottie spinner to its placeholder. onCreate
 * must find the views before the setup methods run, since they and their listeners use these
 * fields.
 */
package tv.elvodex.elvodex.utils.gift;

import android.animation.Animator;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.r;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.elvodex.elvodex.ImageLoader;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.utils.Logger;

public class AnimationTesterActivity extends AppCompatActivity {

    private static String TAG = "AnimationTesterActivity";

    Spinner animationSpinner, lottieSpinner;

    LottieAnimationView lottieView;

    ImageView glideView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation_tester);

        animationSpinner = (Spinner) findViewById(R.id.spinner_animations);
        lottieSpinner = (Spinner) findViewById(R.id.spinner_lottie);
        lottieView = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        glideView = (ImageView) findViewById(R.id.glideAnimationView);

       setupAnimationSpinner();
        setupLottieSpinner();
    }

    private void setupAnimationSpinner() {
        // getEnumConstants gives the constants in declaration order, and the labels are added in
        // that same order, so a spinner position indexes straight into this array.
        final EffectAnimation[] animations = EffectAnimation.class.getEnumConstants();
        final List<String> effectAnimations = new ArrayList<>();

        for(EffectAnimation anim : animations) {
            effectAnimations.add(anim.name());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, effectAnimations);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        animationSpinner.setAdapter(dataAdapter);
        animationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //load animation from assets
                Uri resourceUri = Uri.parse("file:///android_asset/" + animations[position].name().toLowerCase(Locale.ROOT) + ".webp");
                // The same instance goes to transform() for ordinary results and, wrapped in
                // WebpDrawableTransformation, to optionalTransform() for animated WebP results.
                final r multiTransformation = new r();

                ImageLoader.with(AnimationTesterActivity.this).as(WebpDrawable.class).load(resourceUri).listener(new RequestListener<WebpDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<WebpDrawable> target, boolean b) {
                        Logger.log("failed");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(WebpDrawable resource, Object o, Target<WebpDrawable> target,
                                            DataSource dataSource, boolean isFirstResource) {
                        Logger.log("ready");
                        resource.a(1);

                        return false;
                    }
                }).transform(multiTransformation)
                     .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(multiTransformation))
                     .into(glideView);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupLottieSpinner() {
        // The placeholder goes in first, so spinner position n maps to lottieFiles index n.
        final List<String> lottieFiles = new ArrayList<>();
        lottieFiles.add("Select lottie animation");

        // Each declared field must be a static String for the cast and the get call to work.
        // Reflection returns no guaranteed field order, so the list order can vary.
        for (Field field : LottieAnimations.class.getDeclaredFields()) {
            field.setAccessible(true);
            try {
                lottieFiles.add((String) field.get(this));
            } catch (IllegalAccessException e) {
                // A field that cannot be read is logged and left out of the list; the rest still
                // load.
                e.printStackTrace();
            }
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, lottieFiles);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lottieSpinner.setAdapter(dataAdapter);
        lottieSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder. The guard also stops playback at start, when the
                // Spinner reports its initial selection, and after each run, when onAnimationEnd
                // selects 0 again.
                if(position == 0) return;
                lottieView.setAnimation(lottieFiles.get(position));
                lottieView.g();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        lottieView.a(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both spinners are locked while a Lottie animation runs, so no other animation
                // can start during playback.
                animationSpinner.setEnabled(false);
                lottieSpinner.setEnabled(false);
                lottieView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationSpinner.setEnabled(true);
                lottieSpinner.setEnabled(true);
                // After a run the view is hidden and the spinner returns to its placeholder; the
                // guard in onItemSelected keeps that reset from replaying anything.
                lottieView.setVisibility(View.GONE);
                lottieSpinner.setSelection(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
