// Stand-in for Cloud Firestore (see FirebaseFirestore): one document of the in-memory database.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    private final CollectionReference collection;
    private final String id;

    DocumentReference(CollectionReference collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** Replaces the document's fields. */
    public Task<Void> set(Map<String, Object> data) {
        synchronized (collection.getFirestore()) {
            collection.documents().put(id, new LinkedHashMap<>(data));
        }
        return Tasks.forResult(null);
    }
}
