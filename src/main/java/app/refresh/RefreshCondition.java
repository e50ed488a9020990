/*
 * Lets a caller decide, per view, whether refresh or load-more may start.
 */
package app.refresh;

import android.view.View;

public interface RefreshCondition {
    boolean canRefresh(View head);
    boolean canLoadMore(View foot);
    
}
