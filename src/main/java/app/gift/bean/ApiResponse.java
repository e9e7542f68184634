package app.gift.bean;

/**
 * Envelope of every API reply: code 0 is success, message the server's text, data the payload.
 */
public class ApiResponse<T> {
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
