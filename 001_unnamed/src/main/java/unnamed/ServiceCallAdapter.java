/*
 * Call adapter that hands every call to one RequestFactory.
 */
package unnamed;

import okhttp3.OkHttpClient;

public final class ServiceCallAdapter extends CallAdapterBase {
    public final RequestFactory adapter;
    public ServiceCallAdapter(RetrofitConfig config, OkHttpClient client,
                              ConverterFactory converter, RequestFactory adapter) {
        super(config, client, converter);
        this.adapter = adapter;
    }

    @Override
    public Object adapt(RequestMethod call, Object[] args) {
        // Only the call is forwarded. The argument array is ignored.
        return adapter.adapt(call);
    }
}
