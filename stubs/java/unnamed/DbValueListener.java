// Stand-in for Firebase's ValueEventListener.
package unnamed;

public interface DbValueListener {
    void onDataChange(DbSnapshot snapshot);

    void onCancelled(DbError error);
}
