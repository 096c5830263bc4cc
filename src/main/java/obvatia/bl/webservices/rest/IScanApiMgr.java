package obvatia.bl.webservices.rest;

import java.sql.Timestamp;

/**
 * The ABS server's log of the requests that this service answers.
 */
public interface IScanApiMgr
{
	/**
	 * Each call records one answered request as one log row.
	 */
	void logRequest(Timestamp requestTimestamp, String transactionType, String fullUrl, String function, String message, RestApiStatusCode returnCode, String result);
}
