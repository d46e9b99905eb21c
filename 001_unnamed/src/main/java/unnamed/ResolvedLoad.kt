/* The answer is already known. */
package unnamed

class ResolvedLoad(val result: AdResult) : LoadDecision
