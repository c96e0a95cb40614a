package tv.zenlemex.baselib;

import tv.zenlemex.baselib.image.engine.ImageEngine;

public class ImageOptionsBuilder {

public ImageEngine imageEngine;

/**
 * Returns this so calls can be chained. imageEngine stays null until set.
 */
public ImageOptionsBuilder setImageEngine(ImageEngine imageEngine) {
  this.imageEngine = imageEngine;
  return this;
}
}
