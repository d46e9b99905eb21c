/*
 * Converts between a JSON array and a Collection. Reading maps a JSON null to null; otherwise it
 * fills a collection from collectionFactory with one element per array entry, read through the
 * element adapter's delegate. Writing maps a null collection to a JSON null and otherwise writes
 * each element through elementAdapter.write, in iteration order.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class CollectionTypeAdapter extends JsonValueAdapter {
    public final ElementTypeAdapter elementAdapter;
    public final CollectionFactory collectionFactory;

    public CollectionTypeAdapter(ElementTypeAdapter elementAdapter, CollectionFactory collectionFactory) {
        this.elementAdapter = elementAdapter;
        this.collectionFactory = collectionFactory;
    }

    @Override
    public Object read(JsonInput jsonReader) {
        // 9 is the token for a JSON null
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        Collection collection = (Collection) collectionFactory.create();
        jsonReader.beginArray();
        // An empty JSON array yields an empty collection from the factory, not null.
        while (jsonReader.hasNext()) {
            // Reads go through elementAdapter.delegate directly, while writes below use
            // elementAdapter.write.
            collection.add(this.elementAdapter.delegate.read(jsonReader));
        }
        jsonReader.endArray();
        return collection;
    }

    @Override
    public void write(JsonOutput jsonWriter, Object obj) {
        Collection collection = (Collection) obj;
        if (collection == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginArray();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            this.elementAdapter.write(jsonWriter, it.next());
        }
        jsonWriter.endArray();
    }
}
