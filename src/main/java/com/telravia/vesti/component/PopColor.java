/*
 * Shows a full-screen, title-less dialog with a transparent window that previews one colour: its
 * name, plus either a patterned stamp image loaded with Glide or a swatch shape tinted with the
 * parsed colour. For stamps, the small image is loaded into imageSmall first, and when that
 * request ends, whether it succeeds or fails, the larger stamp is loaded into image. Tapping
 * box_dialog dismisses the dialog, and the back key can also cancel it.
 */
package com.telravia.vesti.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telravia.vesti.R;
import com.telravia.vesti.rest.models.api.Color;
import com.telravia.vesti.util.FontsOverride;
import com.telravia.vesti.util.Utils;

public class PopColor {

    public static void show(final Context context, Color colorObject){

        final Dialog dialog = new Dialog(context);

        // Só para deixar sem cabeçalho
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Lets the back key and outside touches close the dialog, in addition to the tap handler
        // below.
        dialog.setCancelable(true);

        // Set o XML
        dialog.setContentView(R.layout.component_dialog_color);

        // Faz o fundo ocupar a tela toda
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Deixa o fundo da janela transparente
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        TextView text = (TextView) dialog.findViewById(R.id.text);
        text.setTypeface(FontsOverride.fontHeavy(context.getAssets()));
        text.setText(colorObject.getName());

        ImageView imageSmall = (ImageView) dialog.findViewById(R.id.imageSmall);
        final ImageView image = (ImageView) dialog.findViewById(R.id.image);
        // Stamp colours show downloaded images; all others show only the tinted swatch in
        // imageSmall.
        if(colorObject.isStamp()) {
            String url = colorObject.getStamp();
            loadImage(context, colorObject, url, imageSmall, image);

        }else{
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_grid_color);
            // MULTIPLY multiplies the shape's pixels by the parsed colour, so white areas take
            // exactly that colour.
            drawable.setColorFilter(new PorterDuffColorFilter(Utils.parseColor(context, colorObject), PorterDuff.Mode.MULTIPLY));
            imageSmall.setImageDrawable(drawable);
        }


        // The whole box acts as a close button.
        dialog.findViewById(R.id.box_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fecha o dialog
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Starts the small circular stamp load; the listener starts the larger load in both of its
     * callbacks, so the larger image is requested even if the small one fails.
     */
    private static void loadImage(final Context context, final Color colorObject, final String url, final ImageView imageSmall, final ImageView image) {


        final RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .load(colorObject.getStampSmall())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loadBiggerImage(context, colorObject, url, image);
                        // Returning false lets Glide carry on with its normal handling of the
                        // result for imageSmall.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadBiggerImage(context, colorObject, url, image);
                        return false;
                    }
                })
                .apply(RequestOptions.circleCropTransform())
                .into(imageSmall);

    }

    /**
     * Posts through a Handler bound to the calling thread's Looper, which delays the second Glide
     * request until the current listener callback has returned.
     */
    private static void loadBiggerImage(final Context context, final Color colorObject, final String url, final ImageView imageView) {

        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(context)
                        .load(colorObject.getStamp())
                        .apply(RequestOptions.circleCropTransform())
                        .into(imageView);
            }
        };
        handler.post(runnable);
    }
}
