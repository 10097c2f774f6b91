/*
 * Stand-in for AndRatingBar (per.wsj.library): a small working replacement, the AppCompat RatingBar (stars, rating,
 * change listener as the platform's).
 */
package per.wsj.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

public class AndRatingBar extends AppCompatRatingBar {

    public AndRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
