/*
 * Declares an empty class with no fields or methods.
 */
package bit.casa.cpisurvey.constants;

public class AppEnv {
}
