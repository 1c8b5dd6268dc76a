package com.sollanex.maashesapla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The 12-month tables, worked by hand from h2021 (the year spinner's first entry): minimum wage
 * 3577.50, SGK ceiling 26831.40, premiums 14 % and 1 %, employer 20.5 % and 2 %, stamp duty 7.59
 * per mille, first tax bracket 24000 at 15 % then 20 %, single AGİ 268.31.
 */
public class SalaryTablesTest extends AppTestBase {

    private static final double DELTA = 0.011;

    @Test
    public void bruttenNetShowsTheYearSplittingTheMonthThatCrossesABracket() {
        start();
        open(R.id.bruttennet);
        type(R.id.brut, "5000");
        click(R.id.button);

        assertTrue(screen() instanceof BruttenNetSonuc);
        // 5000 - 700 SGK - 50 unemployment - 15 % of 4250 - 37.95 stamp duty
        double net = 5000 - 700 - 50 - 637.50 - 37.95;
        assertEquals(5000, amount(R.id.tv_brut1), DELTA);
        assertEquals(net, amount(R.id.tv_net1), DELTA);
        assertEquals(net + 268.31, amount(R.id.tv_toplam1), DELTA);
        assertEquals(net, prefs10().getFloat("net1", 0), DELTA);
        assertFalse(shown(R.id.tv_isv1));
        assertEquals("» Bu tablo 2021 yılı verileri esas alınarak hesaplanmıştır.", text(R.id.veriyili));

        // The yearly base grows by 4250 a month: 21250 after May, 25500 after June, so June
        // is taxed 2750 at 15 % and 1500 at 20 %, and July all 4250 at 20 %.
        assertEquals(5000 - 750 - 37.95 - (2750 * 0.15 + 1500 * 0.20), amount(R.id.tv_net6), DELTA);
        assertEquals(5000 - 750 - 37.95 - 4250 * 0.20, amount(R.id.tv_net7), DELTA);
    }

    @Test
    public void bruttenNetTakesPremiumsOnlyUpToTheCeilingAndCountsDisabilityAndEmployerCost() {
        start();
        open(R.id.bruttennet);
        click(R.id.chkisvmaliyeti);
        select(R.id.engelli, 1);
        type(R.id.brut, "30000");
        click(R.id.button);

        double premiums = 26831.40 * 0.15;
        double base = 30000 - premiums;
        // January crosses 24000 at once: 24000 at 15 %, the rest at 20 %; the first-degree
        // disability deduction of 1500 is shared by the brackets' shares of the tax.
        double tax = 24000 * 0.15 + (base - 24000) * 0.20;
        double deduction = 1500 * 0.15 * (24000 * 0.15 / tax) + 1500 * 0.20 * ((base - 24000) * 0.20 / tax);
        assertEquals(30000 - premiums - (tax - deduction) - 30000 * 7.59 / 1000, amount(R.id.tv_net1), DELTA);
        // The employer's 20.5 % and 2 % also stop at the ceiling.
        assertEquals(30000 + 26831.40 * 0.225, amount(R.id.tv_isv1), DELTA);
        assertEquals(12 * (30000 + 26831.40 * 0.225), amount(R.id.tv_isv_toplam), 0.5);
    }

    @Test
    public void bruttenNetTaxesAMonthThatPassesTwoLimitsAtThreeRates() {
        start();
        open(R.id.bruttennet);
        type(R.id.brut, "70000");
        click(R.id.button);

        // The base of 65975.29 runs past 24000 and 53000 in January: 15 %, 20 % and 27 %.
        double tax = 24000 * 0.15 + 29000 * 0.20 + (70000 - 26831.40 * 0.15 - 53000) * 0.27;
        assertEquals(70000 - 26831.40 * 0.15 - tax - 70000 * 7.59 / 1000, amount(R.id.tv_net1), DELTA);
    }

    @Test
    public void employerPremiumsStopAtTheCeiling() {
        start();
        open(R.id.nettenbrut);
        click(R.id.chkisvmaliyeti);
        type(R.id.net, "25000");
        click(R.id.button);
        assertTrue(amount(R.id.tv_brut1) > 26831.40);
        assertEquals(amount(R.id.tv_brut1) + 26831.40 * 0.225, amount(R.id.tv_isv1), DELTA);

        // The saved choice already checks the box here.
        open(R.id.apartmangorevlisi);
        type(R.id.brut, "30000");
        click(R.id.button);
        assertEquals(30000 + 26831.40 * 0.225, amount(R.id.tv_isv1), DELTA);
    }

    @Test
    public void theTableFormsRefuseAMonthThatIsNoNumber() {
        start();
        int[][] forms = {{R.id.bruttennet, R.id.brut}, {R.id.nettenbrut, R.id.net}, {R.id.apartmangorevlisi, R.id.brut}};
        for (int[] form : forms) {
            Class<?> screen = open(form[0]).getClass();
            type(form[1], "5000");
            type(R.id.ay7, "5000,50");
            click(R.id.button);
            assertEquals("Lütfen formu doldurunuz", toast());
            assertEquals(screen, screen().getClass());
        }
    }

    @Test
    public void aFormRefusesEmptyFieldsAndAWageBelowTheMinimum() {
        start();
        open(R.id.bruttennet);
        type(R.id.brut, "5000");
        type(R.id.ay7, "");
        click(R.id.button);
        assertEquals("Lütfen formu doldurunuz", toast());
        assertTrue(screen() instanceof BruttenNet);

        type(R.id.brut, "3000");
        click(R.id.button);
        assertEquals("Brüt asgari ücret olan 3577.5 TL altında hesaplama yapılamaz", toast());
        assertTrue(screen() instanceof BruttenNet);
    }

    @Test
    public void nettenBrutWorksTheGrossBackFromTheNetAcrossTheBrackets() {
        start();
        open(R.id.nettenbrut);
        type(R.id.net, "5000");
        click(R.id.button);

        assertTrue(screen() instanceof NettenBrutSonuc);
        // Inside the first bracket the net is 0.71491 of the gross.
        assertEquals(5000 / 0.71491, amount(R.id.tv_brut1), DELTA);
        assertEquals(5000, amount(R.id.tv_net1), DELTA);
        assertEquals(5000 + 268.31, amount(R.id.tv_toplam1), DELTA);

        // Each month adds 0.85 × 6993.89 = 5944.80 to the base: 23779.21 after April, so May
        // crosses 24000 and from June on the second ratio, 0.67241, applies.
        double first = 5000 / 0.71491, second = 5000 / 0.67241;
        assertEquals(first, amount(R.id.tv_brut4), DELTA);
        assertTrue(amount(R.id.tv_brut5) > first && amount(R.id.tv_brut5) < second);
        assertEquals(second, amount(R.id.tv_brut6), DELTA);
    }

    @Test
    public void apartmanGorevlisiPaysNoTaxAndShowsTheEmployerCost() {
        start();
        open(R.id.apartmangorevlisi);
        click(R.id.chkisvmaliyeti);
        click(R.id.chkyuzde5);
        type(R.id.brut, "5000");
        click(R.id.button);

        assertTrue(screen() instanceof ApartmanGorevlisiSonuc);
        assertEquals(5000 - 700 - 50, amount(R.id.tv_net1), DELTA);
        // With the 5-point discount the employer pays 15.5 % and 2 %.
        assertEquals(5000 * 1.175, amount(R.id.tv_isv1), DELTA);
        assertEquals(12 * 4250, amount(R.id.tv_net_toplam), DELTA);
    }

    @Test
    public void ekDersMultipliesHoursCoefficientAndIndicator() {
        start();
        open(R.id.ekders);
        select(R.id.sp_ay, 6);
        type(R.id.edt_ekdersgunduz, "10");
        type(R.id.edt_takviyegece, "2");
        click(R.id.button);

        assertTrue(screen() instanceof EkDersSonuc);
        // July 2021 coefficient 0.179797; day indicator 140, evening 150, takviye doubled.
        double gunduz = 10 * 0.179797 * 140, takviyeGece = 2 * 0.179797 * 150 * 2;
        assertEquals(251.72, amount(R.id.tv_brut1), 0.001);
        assertEquals(gunduz * (1 - 0.15 - 0.00759), amount(R.id.tv_15net1), DELTA);
        assertEquals(gunduz * (1 - 0.20 - 0.00759), amount(R.id.tv_20net1), DELTA);
        assertEquals(gunduz + takviyeGece, amount(R.id.tv_brut_toplam), DELTA);
    }
}
