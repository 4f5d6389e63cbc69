package bit.casa.cpisurvey.data.response;

/**
 * The server's answer to an upload; the app only checks its HTTP code.
 */
public class BaseResponse {
}
