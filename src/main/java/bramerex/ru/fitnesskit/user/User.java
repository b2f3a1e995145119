/*
 * Shared mutable holder of the signed-in client's fields, using empty strings rather than null;
 * clear returns it to the guest state.
 */
package bramerex.ru.fitnesskit.user;

/** The signed-in client; a guest has no id. DB keeps it across starts. */
public class User {
    public static User instance = new User();

    public String id = "";
    public String name = "";
    public String lastName = "";
    public String secondName = "";
    public String email = "";
    public String birthDate = "";
    public String imageURL = "";
    public String phone = "";

    public boolean isAuthenticated() {
        return !id.isEmpty();
    }

    public String getFullName() {
        // Example: "L", "N" and "" give "L N  ", which is trimmed to "L N"; inner runs of spaces
        // collapse to one.
        return (lastName + " " + name + " " + secondName).trim().replaceAll(" +", " ");
    }

    public void clear() {
        id = "";
        name = "";
        lastName = "";
        secondName = "";
        email = "";
        birthDate = "";
        imageURL = "";
        phone = "";
    }
}
