/*
 * Tries to serve a load from the disk cache: for each source key it looks up a cached file under
 * the key and the helper's signature, asks the registry for model loaders of that file, and starts
 * the first one whose data class has a load path, with this object as the load callback. Progress
 * lives in sourceIndex and modelLoaderIndex, so a later startNext resumes with the next loader or
 * key. Load results go to FetcherCallback with the current key and the code 3.
 */
package unnamed;

import java.io.File;
import java.util.List;

public final class ResourceFetcherGenerator implements FetchGenerator, LoadCallback {
    public SourceKey currentKey;
    public List modelLoaders;
    public int modelLoaderIndex;
    public volatile jg2 loadData;
    public File cacheFile;
    /**
     * Starts at -1 so the first increment selects key 0.
     */
    public int sourceIndex = -1;
    public final List cacheKeys;
    public final LoaderContext helper;
    public final FetcherCallback callback;

    public ResourceFetcherGenerator(List cacheKeys, LoaderContext helper, FetcherCallback callback) {
        this.cacheKeys = cacheKeys;
        this.helper = helper;
        this.callback = callback;
    }

    // Walks the cache keys until a cached file is found whose model loaders can start a load
    @Override
    public final boolean startNext() {
        while (true) {
            List list = this.modelLoaders;
            boolean started = false;
            // Remaining loaders of the current file are tried before moving to the next key.
            if (list != null && this.modelLoaderIndex < list.size()) {
                this.loadData = null;
                while (!started && this.modelLoaderIndex < this.modelLoaders.size()) {
                    kg2 loader = (kg2) this.modelLoaders.get(this.modelLoaderIndex++);
                    File file = this.cacheFile;
                    LoaderContext context = this.helper;
                    this.loadData = loader.b(file, context.width, context.height, context.options);
                    // Load data whose data class has no load path in the helper is skipped and the
                    // next loader is tried.
                    if (this.loadData != null && this.helper.getLoadPath(this.loadData.c.dataClass()) != null) {
                        this.loadData.c.startLoad(this.helper.priority, this);
                        started = true;
                    }
                }
                // False here means every remaining loader of this file was rejected; the index now
                // equals the list size, so the next call moves on to the next key.
                return started;
            }
            // Once every key has been tried, false is returned, and later calls return false
            // again.
            if (++this.sourceIndex >= this.cacheKeys.size()) {
                return false;
            }
            SourceKey key = (SourceKey) this.cacheKeys.get(this.sourceIndex);
            LoaderContext context = this.helper;
            gm0 cacheKey = new gm0(key, context.signature);
            File file = context.diskCacheProvider.diskCache().lookup(cacheKey);
            this.cacheFile = file;
            // On a cache miss the previous, already exhausted loader list stays, so the loop
            // advances to the next key.
            if (file != null) {
                this.currentKey = key;
                this.modelLoaders = this.helper.context.registry().modelLoadersFor(file);
                this.modelLoaderIndex = 0;
            }
        }
    }

    // Stops the data loading
    @Override
    public final void cancel() {
        // The volatile field is read once, so the null check and the cancel call use the same
        // value.
        jg2 data = this.loadData;
        if (data != null) {
            data.c.cancel();
        }
    }

    @Override
    public final void onLoadFailed(Exception exception) {
        // Relies on loadData having been set before the startLoad that triggers this callback.
        this.callback.onFetchFailed(this.currentKey, exception, this.loadData.c, 3);
    }

    // Invoked when the data is successfully loaded
    @Override
    public final void onDataReady(Object object) {
        // The current key is passed both as the source key and as the last argument.
        this.callback.onFetchReady(this.currentKey, object, this.loadData.c, 3, this.currentKey);
    }
}
