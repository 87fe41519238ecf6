package app.buycar.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A Boolean property is read through its get-prefixed getter, a boolean one through its
 * is-prefixed getter.
 */
@RunWith(RobolectricTestRunner.class)
public class BeanPropertyCopierTest {

    @Test
    public void aBooleanPropertyIsCopiedThroughItsGetGetter() {
        Serial source = new Serial();
        source.setOnSale(Boolean.TRUE);
        source.setNewEnergy(true);
        source.setName("朗逸");
        Serial target = new Serial();

        BeanPropertyCopier.copyProperties(source, target);

        assertEquals(Boolean.TRUE, target.getOnSale());
        assertEquals(true, target.isNewEnergy());
        assertEquals("朗逸", target.getName());
    }

    public static class Serial {
        private Boolean onSale;
        private boolean newEnergy;
        private String name;

        public Boolean getOnSale() {
            return onSale;
        }

        public void setOnSale(Boolean onSale) {
            this.onSale = onSale;
        }

        public boolean isNewEnergy() {
            return newEnergy;
        }

        public void setNewEnergy(boolean newEnergy) {
            this.newEnergy = newEnergy;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
