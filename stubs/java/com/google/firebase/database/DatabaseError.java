// Stand-in for Firebase's DatabaseError: no database could be read.
package com.google.firebase.database;

public final class DatabaseError {
}
