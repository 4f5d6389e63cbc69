/*
 * Callback that passes a position and a boolean flag on a radio click.
 */
package bit.casa.cpisurvey.interfaces;

public interface IRadioButtonClick {
    void onRadioClick(int position, boolean flag);
}
