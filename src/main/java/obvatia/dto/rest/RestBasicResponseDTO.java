/*
 * A response body carrying nothing but an error code string.
 */
package obvatia.dto.rest;

public class RestBasicResponseDTO
{
	private String errorCode;

	public String getErrorCode()
	{
		return errorCode;
	}

	public void setErrorCode(String errorCode)
	{
		this.errorCode = errorCode;
	}
}
