// Stand-in backend: the endpoints of one part of the app (see register).
package standin;

class ApartmentApi {

    static void register(StandInServer s) {
    }
}
