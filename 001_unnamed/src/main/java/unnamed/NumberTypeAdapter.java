/*
 * JSON adapter for numbers, with the mode chosen by type. Type 0 reads and writes doubles and type
 * 1 floats; any other type writes null and skips whatever value it reads. A null number maps to
 * JSON null in both directions.
 */
package unnamed;

public final class NumberTypeAdapter extends TypeAdapter {
   public final byte type;

   public NumberTypeAdapter(byte type) {
      this.type = type;
   }

   @Override
   public final void write(JsonWriter writer, Object value) {
      switch(this.type) {
      case 0:
         Number doubleNumber = (Number)value;
         if(doubleNumber == null) {
            writer.nullValue();
         } else {
            double doubleValue = doubleNumber.doubleValue();
            NumberChecks.checkFinite(doubleValue);
            writer.value(doubleValue);
         }
         break;
      case 1:
         Number floatNumber = (Number)value;
         if(floatNumber == null) {
            writer.nullValue();
         } else {
            float floatValue = floatNumber.floatValue();
            NumberChecks.checkFinite(floatValue);
            // A Float is written as it is, and any other Number is converted, so writer.value
            // always receives a Float.
            if(!(floatNumber instanceof Float)) {
               floatNumber = Float.valueOf(floatValue);
            }

            writer.value(floatNumber);
         }
         break;
      default:
         writer.nullValue();
      }

   }

   @Override
   public final Object read(JsonReader reader) {
      byte type = this.type;
      Number number = null;
      switch(type) {
      case 0:
         // Peek result 9 is handled as a JSON null: it is consumed so the reader moves past it,
         // and null is returned.
         if(reader.peek() == 9) {
            reader.nextNull();
         } else {
            number = reader.nextDouble();
         }
         return number;
      case 1:
         if(reader.peek() == 9) {
            reader.nextNull();
         } else {
            // The value is read as a double and narrowed to float, so precision beyond float is
            // lost.
            number = (float)reader.nextDouble();
         }
         return number;
      default:
         reader.skipValue();
         return null;
      }
   }

   @Override
   public final String toString() {
      // Only type 2 has its own name; the other types use the superclass text.
      switch(this.type) {
      case 2:
         return "AnonymousOrNonStaticLocalClassAdapter";
      default:
         return super.toString();
      }
   }
}
