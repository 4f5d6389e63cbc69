/*
 * Single callback that receives the int position of a click.
 */
package bit.casa.cpisurvey.interfaces;

public interface IClickListener {
    void onItemClick(int position);
}
