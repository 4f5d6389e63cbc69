package bit.casa.cpisurvey.data.response;

/**
 * The server's answer to GET /upload; nothing in the app reads its fields.
 */
public class SQLiteFlagResponse {
}
