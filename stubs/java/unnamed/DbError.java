// Stand-in for Firebase's DatabaseError: no database could be read.
package unnamed;

public final class DbError {
}
