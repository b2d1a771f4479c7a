// Stand-in backend: the endpoints of one part of the app (see register).
package standin;

class CustomerApi {

    static void register(StandInServer s) {
    }
}
