// Stand-in for Cloud Firestore (see FirebaseFirestore): a collection of the in-memory database.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectionReference {

    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(this, id);
    }

    /** The documents in the order they were first written. */
    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> documents = new ArrayList<>();
        synchronized (firestore) {
            for (Map.Entry<String, Map<String, Object>> entry : documents().entrySet()) {
                documents.add(new DocumentSnapshot(entry.getKey(), new LinkedHashMap<>(entry.getValue())));
            }
        }
        // The task is already complete here, unlike the real client, whose get() finishes later
        // after reading the server or cache.
        return Tasks.forResult(new QuerySnapshot(documents));
    }

    Map<String, Map<String, Object>> documents() {
        return firestore.collections.computeIfAbsent(path, p -> new LinkedHashMap<>());
    }

    FirebaseFirestore getFirestore() {
        return firestore;
    }
}
