package app.refresh;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.layout.ReleaseItem;

public interface StateChangeListener {

    /**
     * Restricted to the library group and subclasses; reports one transition from oldState to
     * newState.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.LIBRARY, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull ReleaseItem refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
