// Stand-in for Firebase's event Publisher.
package pa;

public interface c_2 {
}
