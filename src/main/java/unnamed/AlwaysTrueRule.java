package unnamed;

/**
 * Rule that always holds; evaluate depends on no state.
 */
final class AlwaysTrueRule extends BooleanRule
{
   /**
    * Wyznacz regułę
    *
    * @return wartość bieżącej reguły
    */
   @Override
   public boolean evaluate()
   {
      return true;
   }
}
