/*
 * Supplies a data-binding mapper that knows no layouts and only binding id 0, so both
 * getDataBinder overloads always return null. Those overloads only check that the root view
 * carries a tag, and only when requiresTagIds marks the layout. collectDependencies lists the
 * base-adapters mapper, and getLayoutId maps every tag to 0. Each method catches any Throwable,
 * logs it through Logger under this class name, and returns null or 0.
 */
package windinfo.android.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selmetix.log.log1.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    public static class BrIdStrings {
        /**
         * Capacity 1 matches the single entry, which maps id 0 to "_all".
         */
        public static final SparseArray<String> brIdNames = new SparseArray<String>(1);
        static {
            brIdNames.put(0, "_all");
        }
    }
    public static class LayoutIds {
        public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
    }

    /**
     * Empty, so get returns 0 for every layout id and the tag checks below are skipped.
     */
    public static final SparseIntArray requiresTagIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    try {
        
        // A null or empty array returns here, before views[0] is read.
        if(views == null || views.length == 0)
            return null;

        int code = requiresTagIds.get(layoutId);

        if(code > 0) {
            Object tag = views[0].getTag();
            if(tag == null) {

                // Caught by the handler below and logged, so the caller still gets null.
                throw new RuntimeException("view must have a tag");
            }
        }
    } catch (Throwable throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.main.DataBinderMapperImpl", throwable);
    }
    return null;

  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    try {
        
        int code = requiresTagIds.get(layoutId);

        if(code > 0) {
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
    } catch (Throwable throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.main.DataBinderMapperImpl", throwable);
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    try {  
        
        // Any id other than 0 yields null; for example, localId 3 gives null.
        String tmpBrId = BrIdStrings.brIdNames.get(localId);

        return tmpBrId;
    }catch(Throwable e) {
        Logger.getInstance().tryCatchLog("windinfo.android.main.DataBinderMapperImpl", e);
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    try {  
        
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }catch(Throwable e) {
        Logger.getInstance().tryCatchLog("windinfo.android.main.DataBinderMapperImpl", e);
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    try {  
        
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.layoutIds.get(tag);
        // The empty map gives null for every tag, and that null is turned into 0 here rather than
        // unboxed.
        return tmpVal == null ? 0 : tmpVal;
    }catch(Throwable e) {
        Logger.getInstance().tryCatchLog("windinfo.android.main.DataBinderMapperImpl", e);
    }
    return 0;
  }

}
