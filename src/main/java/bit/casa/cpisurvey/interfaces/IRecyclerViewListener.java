/*
 * Click and long-click callbacks, each given the view and its position.
 */
package bit.casa.cpisurvey.interfaces;

import android.view.View;

public interface IRecyclerViewListener {
    void onClickItem(View view, int position);
    void onLongClickItem(View view, int position);
}
