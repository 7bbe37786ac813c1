/* Part of the society server stand-in (see SocietyServer): this area's endpoints. */
package society;

class MediaApi {
    static void register(SocietyServer server) {
    }
}
