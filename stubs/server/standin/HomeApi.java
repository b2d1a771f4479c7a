// Stand-in backend: the endpoints of one part of the app (see register).
package standin;

class HomeApi {

    static void register(StandInServer s) {
    }
}
