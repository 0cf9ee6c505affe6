/*
 * Resolves list-view cell handlers, element and header renderers, and rules as beans from the
 * Spring BeanFactory handed to it through setBeanFactory. The class is its own FactoryBean
 * product, so getObject returns this same singleton instance. A renderer's bean name comes from
 * the caller's type, optionally translated through the service mappings. When no type is given,
 * the name falls back to a default read from the default-beans table under a fixed key for each
 * method.
 */
package dtv.pos.framework.ui.listview;

import com.micros.xstore.config.listview.BasicListViewType;
import com.micros.xstore.config.listview.ListViewElementType;
import com.micros.xstore.config.listview.ListViewHeaderType;

import dtv.pos.framework.ui.listview.config.IViewElementRendererFactory;

import java.util.Properties;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.FactoryBean;

/**
 * Implementation of the {@code IViewElementRendererFactory} interface using Spring to provide
 * the beans.
 */
public class ViewElementRendererFactoryBean implements
        FactoryBean<IViewElementRendererFactory>,
        IViewElementRendererFactory, BeanFactoryAware {
    private Properties _serviceMappings;
    private BeanFactory _beanFactory;

    /**
     * Keys read here are "cellHandler", "element" and "header".
     */
    private Properties _defaultBeansByMethodName;


    @Override
    public ICellDataHandler getCellDataHandler(String argHandlerName) {
        // A non-null argHandlerName always wins, so the "cellHandler" default only applies when
        // the name is null.
        String defaultBeanName = _defaultBeansByMethodName.getProperty("cellHandler");
        String beanName = defaultBeanName;
        if (argHandlerName != null) {
            beanName = argHandlerName;
        }
        return _beanFactory.getBean(beanName, ICellDataHandler.class);
    }

    @Override
    public IViewElement<ListViewElementType> getListViewElement(String argType) {
        return getListViewRenderer(argType, "element");
    }

    @Override
    public IViewElement<ListViewHeaderType> getListViewHeader(String argType) {
        return getListViewRenderer(argType, "header");
    }

    @Override
    public IListViewRule getListViewRule(String argRuleName) {
        // Rule names go straight to the bean factory with no mapping or default.
        return _beanFactory.getBean(argRuleName, IListViewRule.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IViewElementRendererFactory getObject() throws Exception {
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public Class<?> getObjectType() {
        return IViewElementRendererFactory.class;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSingleton() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public void setBeanFactory(BeanFactory argBeanFactory)
        throws BeansException {
        _beanFactory = argBeanFactory;
    }

    public void setDefaultBeans(Properties argDefaultBeans) {
        _defaultBeansByMethodName = argDefaultBeans;
    }

    public void setServiceMappings(Properties argServiceMappings) {
        _serviceMappings = argServiceMappings;
    }

    /**
     * With mapping x=y, type "x" asks for bean y; with no entry for "x", bean x itself; a null
     * type uses the default under argDefaultId.
     */
    private <T extends BasicListViewType> IViewElement<T> getListViewRenderer
            (String argType, String argDefaultId) {
        String beanName = null;
        if (argType != null) {
            // Service mappings are optional; without them the type is used as the bean name
            // unchanged.
            if (_serviceMappings != null) {
                beanName = _serviceMappings.getProperty(argType);
            }
            if (beanName == null) {
                beanName = argType;
            }
        }
        if (beanName == null) {
            beanName = _defaultBeansByMethodName.getProperty(argDefaultId);
        }
        return _beanFactory.getBean(beanName, IViewElement.class);
    }
}
