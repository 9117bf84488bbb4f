package obtavik.com.crowdradiocore.data;

import obtavik.com.crowdradiocore.ui.customization.AbstractBrandTemplate;

/**
 * This brand's template: it keeps the defaults of {@link AbstractBrandTemplate}.
 */
public class BrandTemplate extends AbstractBrandTemplate {
}
