
  /**
   * Uses the Converter for type to parse value into an object.
   */
  private Object convert(String type, String value) {
    return Converter.getConverter(type).convertFromString(value);
  }
