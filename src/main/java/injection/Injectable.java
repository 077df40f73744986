package injection;

/**
 * An object that asks InjectionManager for its members.
 */
public interface Injectable {
    void injectMembers();
}
