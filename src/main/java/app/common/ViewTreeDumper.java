/*
 * Writes an indented text outline of a view hierarchy into a StringBuffer, one line per view with
 * its simple class name and tag. dumpTree recurses through ViewGroup children, adding two spaces
 * of indent per level.
 */
package app.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public class ViewTreeDumper {
   public static void appendNode(View p, StringBuffer logger, String leading) {
        logger.append(leading + "|-");
        logger.append(p.getClass().getSimpleName() + "|" + p.getTag() + "\n");
   }

   public static void dumpView(View view, boolean includeChilds, StringBuffer logger, String leading) {
       dumpTree(view, includeChilds, true, logger, leading);
   }

   /**
    * Each ViewGroup is written and indents its subtree. An AdapterView's children are walked only
    * when includeNestedChilds is false. Leaf views are written only when mustBeDirectChild is
    * false, so dumpView, which passes true, lists groups only. A null logger still walks the tree
    * but writes nothing.
    */
   public static void dumpTree(View root, boolean includeNestedChilds, boolean mustBeDirectChild, StringBuffer logger, String leading) {
        if (root == null) {
            return;
        }
        if (root instanceof ViewGroup) {
            if (logger != null) {
                String newLeading = leading + "  ";
                appendNode(root, logger, newLeading);
                leading = newLeading;
            }
            if (!includeNestedChilds || !(root instanceof AdapterView)) {
                ViewGroup vg = (ViewGroup) root;
                int count = vg.getChildCount();
                for (int i = 0; i < count; i++) {
                    View v = vg.getChildAt(i);
                    dumpTree(v, includeNestedChilds, mustBeDirectChild, logger, leading);
                }
            }
        } else if (!mustBeDirectChild && logger != null) {
            appendNode(root, logger, leading);
        }
    }
}
