/*
 * Two no-argument callbacks, one for success and one for an error.
 */
package bit.casa.cpisurvey.interfaces;

public interface FamilyListListener {
    void onSuccess();
    void onError();
}
