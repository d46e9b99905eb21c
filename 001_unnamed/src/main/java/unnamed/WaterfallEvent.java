/* An event of the ad orchestrator (load requested, blocked, provider attempts and results, fallbacks, shows). */
package unnamed;

public interface WaterfallEvent {
}
