/* Part of the society server stand-in (see SocietyServer): this area's endpoints. */
package society;

class InviteApi {
    static void register(SocietyServer server) {
    }
}
