/*
 * Immutable EventBus payload. Subscribed base screens finish on receipt and ignore message.
 */
package selvenix.com.cournotdoctor.EventMsg;

public class FinishActivityEvent {
    public final String message;

    public FinishActivityEvent(String message) {
        this.message = message;
    }
}
