/*
 * Single callback that receives an int position when clearing.
 */
package bit.casa.cpisurvey.interfaces;

public interface IClearListener {
    void onClear(int position);
}
