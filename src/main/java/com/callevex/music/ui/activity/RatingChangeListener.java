/*
 * Responds to a rating dialog's bar by setting the title text and image to match the chosen star
 * count. It also enables the confirm button once the user has rated. Only changes made by the user
 * are handled, so programmatic updates such as the setRating call here reach the fromUser check as
 * false and do nothing.
 */
package com.callevex.music.ui.activity;

import android.util.Log;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.callevex.music.musicplayer.R;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final BusinessActivity activity;
    public final TextView confirmButton, ratingTitle;
    public final ImageView ratingImage;

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        BusinessActivity activity = this.activity;
        TextView confirmButton = this.confirmButton;
        TextView ratingTitle = this.ratingTitle;
        ImageView ratingImage = this.ratingImage;
        if (fromUser) {
            // Calculate the final rating based on user input
            int finalRating = Math.round(rating);
            // Anything below one star, such as 0, is raised to one star on the bar itself, so the
            // bar never shows zero after the user touches it.
            if (rating < 1.0F) {
                ratingBar.setRating(1.0F);
                finalRating = 1;
            }
            confirmButton.setEnabled(true);
            Log.i(activity.logTag, "onBackPressed: rating :- " + rating);
            Log.i(activity.logTag, "onBackPressed: finalRating :- " + finalRating);

            // Set the title and image for the rating based on the calculated final rating
            int titleId = 0;
            int imageId = 0;

            // Ratings 1 to 3 share one title and 4 to 5 share another, while each count has its
            // own image. Any other value returns without touching the views, but by then the
            // confirm button is already enabled.
            switch (finalRating) {
                case 1:
                    titleId = R.string.rating_dialog_title_3;
                    imageId = R.drawable.ic_rating_1;
                    break;
                case 2:
                    titleId = R.string.rating_dialog_title_3;
                    imageId = R.drawable.ic_rating_2;
                    break;
                case 3:
                    titleId = R.string.rating_dialog_title_3;
                    imageId = R.drawable.ic_rating_3;
                    break;
                case 4:
                    titleId = R.string.rating_dialog_title_5;
                    imageId = R.drawable.ic_rating_4;
                    break;
                case 5:
                    titleId = R.string.rating_dialog_title_5;
                    imageId = R.drawable.ic_rating_5;
                    break;
                default:
                    return;
            }

            // Set the title and image for the rating
            ratingTitle.setText(titleId);
            ratingImage.setImageResource(imageId);
        }
    }

    public RatingChangeListener(BusinessActivity activity, TextView confirmButton, TextView ratingTitle, ImageView ratingImage) {
        this.activity = activity;
        this.confirmButton = confirmButton;
        this.ratingTitle = ratingTitle;
        this.ratingImage = ratingImage;
    }
}
