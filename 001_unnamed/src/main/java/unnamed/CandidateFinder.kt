/*
 * Chooses the next candidate id from a search source, with a cap on how many choices may be used.
 * findNext records the current id in seen. It then scans the current candidate's members for the
 * first one not yet in the cache's names, and when stopOnMarker is set it only accepts members
 * whose group label matches selectedName. It selects that member on the source. If nothing
 * qualifies it calls tryFallback, which reselects lastItem at most once until findNext clears
 * finished.
 */
package unnamed

class CandidateFinder {
    val seen: Any?
    var cache: Any?
    var offset: Int
    var selectedName: Any?
    var lastItem: Any?
    var finished: Boolean

    constructor(offset: Int) {
        this.offset = offset
        this.cache = SearchCache(offset)
        this.seen = mutableSetOf<Any?>()
        this.selectedName = null
        this.lastItem = null
        this.finished = false
    }

    /**
     * Returns true when the snapshot items at offset plus each argument are equal or share a
     * runtime class; for example, offset 2 and offsetA 1 read index 3. Expects selectedName and
     * lastItem to hold ItemSnapshot values, as the second constructor sets them.
     */
    fun isSameKind(offsetA: Int, offsetB: Int): Boolean {
        val a = (selectedName as ItemSnapshot).itemAt(offset + offsetA) as SnapshotItem
        val b = (lastItem as ItemSnapshot).itemAt(offset + offsetB) as SnapshotItem
        if (a == b) return true
        return a::class == b::class
    }

    suspend fun findNext(
        insideCandidateLoop: Boolean,
        foundCandidate: Boolean,
        stopOnMarker: Boolean,
        params: SearchParams
    ): Boolean {
        @Suppress("UNCHECKED_CAST")
        val seen = this.seen as LinkedHashSet<Any?>
        val cache = this.cache as SearchCache
        val limit = cache.limit
        @Suppress("UNCHECKED_CAST")
        val names = cache.names as LinkedHashSet<String>

        val source = params.source as SearchSource
        if (!source.isReady(params.first, params.second)) return false

        // Inside the loop, a done source whose current id is new ends the search with true; a
        // repeated id falls through.
        if (insideCandidateLoop && source.status.isDone()) {
            if (seen.add(source.current.id())) return true
        }

        seen.add(source.current.id())
        if (!foundCandidate) return false

        // selectedName is taken only once, from the first current item, and it is the value that
        // stopOnMarker compares group labels against.
        if (selectedName == null) selectedName = source.current.name()
        // A done source makes its current id the fallback target and rearms tryFallback.
        if (source.status.isDone()) {
            lastItem = source.current.id()
            finished = false
        }

        names.add(source.current.id())

        while (true) {
            val active = params.source as SearchSource
            if (active.isReady(params.first, params.second)) {
                val candidate = active.current
                val overview = candidate.overview
                val members = if (overview != null) {
                    overview.members()
                } else {
                    candidate.groups().flatMap { it.members() }
                }
                // Pair each member with the label of the first group that contains it.
                val choices = members.map { member ->
                    val group = candidate.groups().firstOrNull { group ->
                        group.members().any { it.id() == member.id() }
                    }
                    Choice(member.id()!!, group?.label())
                }
                // With stopOnMarker, a member also needs a non-blank selectedName equal to its
                // group label, ignoring case, so members outside every group never match.
                val choice = choices.firstOrNull { option ->
                    val name = selectedName as String?
                    cache.used < limit && !names.contains(option.id) &&
                        (!stopOnMarker || (name != null && !name.isBlank() && option.label.equals(name, ignoreCase = true)))
                }
                if (choice != null && cache.used < limit && !names.contains(choice.id)) {
                    names.add(choice.id)
                    // Every attempt spends one unit of the budget even if selection fails; for
                    // example, with limit 2 and two failing members, the third is never tried.
                    cache.used++
                    if (active.select(choice.id, params.first, params.second) &&
                        (params.source as SearchSource).isReady(params.first, params.second)
                    ) {
                        lastItem = choice.id
                        finished = false
                        return true
                    }
                    continue
                }
            }
            tryFallback(params)
            return false
        }
    }

    suspend fun tryFallback(params: SearchParams): Boolean {
        val source = params.source as SearchSource
        if (!source.isReady(params.first, params.second)) return false
        if (source.status.isDone()) return true

        val dep = lastItem as String? ?: return false
        if (finished) return false
        finished = true
        return source.select(dep, params.first, params.second) &&
            (params.source as SearchSource).isReady(params.first, params.second)
    }

    constructor(
        seen: SnapshotHost,
        cache: SnapshotSource,
        offset: Int,
        selectedName: ItemSnapshot,
        lastItem: ItemSnapshot,
        finished: Boolean
    ) {
        this.seen = seen
        this.cache = cache
        this.offset = offset
        this.selectedName = selectedName
        this.lastItem = lastItem
        this.finished = finished
    }
}
