package unnamed;

/** Stand-in for Kotlin's Function2 as suspend lambdas use it: invoke(receiver, continuation). */
public interface Function2 {
   Object invoke(Object p1, Object p2);
}
