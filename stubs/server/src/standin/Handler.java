// Stand-in for the app's backend (which can't be had): one endpoint's answer.
package standin;

/**
 * Answers one endpoint. The result is written as JSON (Map / List / String / Number / Boolean, see Json),
 * unless it is a {@link Reply} (own status, type or bytes). Returning null answers 404.
 */
@FunctionalInterface
public interface Handler {
    Object handle(Req req) throws Exception;
}
