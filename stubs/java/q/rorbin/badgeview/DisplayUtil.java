/*
 * Stand-in for BadgeView's DisplayUtil (q.rorbin.badgeview), which no registry serves.
 * Only the dp-to-pixel helper that the app calls.
 */
package q.rorbin.badgeview;

import android.content.Context;

public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
