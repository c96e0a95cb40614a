package tv.zenlemex.baselib;

import tv.zenlemex.baselib.image.engine.ImageEngine;

public class ImageOptionsBuilder {

public ImageEngine displayOptions;

/**
 * Returns this so calls can be chained. displayOptions stays null until set.
 */
public ImageOptionsBuilder setDisplayOptions(ImageEngine imageEngine) {
  this.displayOptions = imageEngine;
  return this;
}
}
